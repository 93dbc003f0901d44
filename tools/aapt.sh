#!/usr/bin/env bash
# Pins the resources' numbers (tools/pin.py), then compiles src/main/res (and the res of the aar packages) with Debian's aapt:
#  - R (compiled into the classes) for the app package and every other package whose R the code or an aar imports,
#  - the resource APK that Robolectric reads, named in test_config.properties,
#  - the aar packages' classes.jar unpacked onto the classpath (those of the tests' aar packages beside it).
# Usage: tools/aapt.sh <build directory> <framework-res.apk>
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$1
framework=$2
packages=com.welritor.android:com.welritor.erp.extend:com.rengwuxian.materialedittext
res=(-S "$top/src/main/res")
for aar in "$out"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  mkdir -p "$out/classes" && (cd "$out/classes" && unzip -qo "$dir/classes.jar")
done
for aar in "$out"/aar-test/*.aar; do
  mkdir -p "$out/aar-test-classes" && unzip -p "$aar" classes.jar > "$out/aar-test.jar" && (cd "$out/aar-test-classes" && unzip -qo ../aar-test.jar)
done
python3 "$top/tools/pin.py" "${res[@]:2}"
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
mkdir -p "$out/generated-sources/r" "$out/robolectric/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$out/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" \
  "${res[@]}" -I "$framework" --extra-packages "$packages"
# the hand-written R.java shares aapt's path, so aapt's R is compiled here rather than as a source root
rm -rf "$out/r-classes" && mkdir -p "$out/r-classes"
javac --release 17 -nowarn -d "$out/r-classes" $(find "$out/generated-sources/r" -name '*.java')
cp -r "$out/r-classes/." "$out/classes/"
aapt package -f --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$framework" \
  -F "$out/resources.ap_"
cat > "$out/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.welritor.erp.inventory
PROPS
