/*
 * Language screen: on opening it checks the stored language, and each change of the radio
 * selection replaces the stored value and confirms it with a toast.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import Utils.DatabaseHandler;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioGroup;

/**
 * Chooses the app language, English or Hindi. The choice is stored; Dashboard applies it when it
 * next starts.
 */
public class Setting extends BaseAppCompactActivity implements RadioGroup.OnCheckedChangeListener {
    RadioGroup language;
    DatabaseHandler db;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        setUpToolbarByName(getResources().getString(R.string.setting));
        db = new DatabaseHandler(this);
        language = (RadioGroup) findViewById(R.id.language);
        // On a first run the table is empty and no button is checked; a stored "hindi" checks
        // Hindi, any other value English.
        if (db.CheckIsLanguageAlreadyInHometable()) {
            Cursor cursor = db.getlanguage();
            cursor.moveToLast();
            language.check(cursor.getString(0).equals("hindi") ? R.id.hindi : R.id.english);
            cursor.close();
        }
        // Attached only after the restore so checking the saved choice does not store it again or
        // show a toast.
        language.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        db.addlanguage(checkedId == R.id.hindi ? "hindi" : "english");
        showToast(getResources().getString(checkedId == R.id.hindi ? R.string.hindi : R.string.english));
    }
}
