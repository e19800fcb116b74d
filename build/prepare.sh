#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): puts the classes of every AAR that
# Maven copied to target/aar into target/classes, makes R for the app and for every library
# package with Debian's aapt (v1), generates the view bindings of the app's layouts, and writes the
# test_config.properties through which Robolectric finds the manifest and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
gen=$t/generated-sources/android
rm -rf "$t/aar-x" "$t/lib-res" "$gen"
mkdir -p "$t/aar-x" "$t/lib-res" "$gen" "$t/classes" "$t/aar-classes" "$t/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  # Libraries still built against the old support library are rewritten to AndroidX, as the
  # Android Gradle plugin's Jetifier does.
  if [[ $name == refresh-layout-kernel-* ]]; then
    java -cp "$t/jetifier/*" "$base/build/Jetify.java" "$aar" "$t/aar-x/$name.aar" 2>/dev/null
    aar=$t/aar-x/$name.aar
  fi
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/aar-classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    out=$t/lib-res/$name
    mkdir -p "$out"
    for folder in "$dir"/res/*; do
      # Folders for API 30 and above need a newer framework than aapt's.
      if [[ $(basename "$folder") =~ -v([0-9]+) ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
      cp -r "$folder" "$out/"
    done
    perl "$base/build/aapt1-res.pl" "$out"
    res_args+=(-S "$out")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

cp -r "$t/aar-classes/." "$t/classes/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"

find "$gen" -name R.java -exec perl "$base/build/r-newer-attrs.pl" {} +

java "$base/build/ViewBindingGen.java" "$base/src/main/res/layout" "$base/src/main/java" "$gen"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.quavalix.ruanku
EOF
