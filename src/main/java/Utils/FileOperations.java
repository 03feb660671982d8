/*
 * Reads, writes and checks small text files in a fixed app data directory. Each name becomes a
 * path of the form "/data/data/com.sylano/<name>.key", so callers pass the bare name without the
 * extension. Writes replace the whole file.
 */
package Utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileOperations {
    Context context;
    public FileOperations(Context context) {
        this.context=context;
    }
    /**
     * An existing file is deleted and recreated before writing, so the new content replaces the
     * old rather than appending to it. Any exception is swallowed, so the caller gets no sign that
     * a write failed.
     */
    public void writeDataToFile(String fname, String fcontent) {
        String fpath = "/data/data/com.sylano/"+ fname +".key";
        Log.d("FilePath_Write",fpath);
        try {
            File myFile = new File(fpath);

            if (myFile.exists()) {
                myFile.delete();
            }
            myFile.createNewFile();

            FileOutputStream fOut = new FileOutputStream(myFile);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(fcontent);

            myOutWriter.close();
            fOut.close();

        } catch (Exception e) {

        }
    }

    /**
     * Returns null when reading fails, including when the file is missing (FileNotFoundException
     * is an IOException). Callers can use checkFileIsExits first.
     */
    public String readFileToData(String fname){
        String response="";
        String fpath="/data/data/com.sylano/"+ fname +".key";
        Log.d("FilePath_Read",fpath);
        try{
            File myFile = new File(fpath);
            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));
            String aDataRow;
            while ((aDataRow = myReader.readLine()) != null) {
                // Lines are rejoined with "\n" and the result is trimmed, so a file holding
                // "ab\ncd\n" comes back as "ab\ncd". Leading and trailing whitespace is also lost.
                response += aDataRow + "\n";
            }
            myReader.close();
        }

        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        response=response.trim();
        return response;
    }

    /**
     * Only checks that the file exists. An empty file still returns true.
     */
    public boolean checkFileIsExits(String fname) {
        boolean returnFlag = false;
        try {
            String fpath = "/data/data/com.sylano/"+ fname +".key";
            Log.d("FilePath_checkFile",fpath);
            File file = new File(fpath);
            if (file.exists()) {
                returnFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnFlag;
    }
}
