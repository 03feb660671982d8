#!/usr/bin/env bash
# Compiles the app's resources with those of every unpacked AAR: R.java for com.sylano and each
# library package, a resources apk (with the assets) and the test config that points Robolectric at it.
# Usage: aapt.sh <dir of the AARs, each unpacked beside itself> <build dir>
set -euo pipefail
aars=$1 out=$2 here=$(cd "$(dirname "$0")" && pwd)
args=() pkgs=()
for f in "$aars"/*.aar; do
  d=${f%.aar}; [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$f")
done
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$here/src/main/AndroidManifest.xml" -S "$here/src/main/res" "${args[@]}" \
  -A "$here/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$out/generated-sources/r" -F "$out/resources.apk"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$out/resources.apk
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_custom_package=com.sylano
CONF
