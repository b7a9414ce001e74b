#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the aars' classes into target/classes and makes R, the
# resource apk and Robolectric's test_config.properties with Debian's aapt.
set -eu
t=$PWD/target; rm -rf "$t/aar" "$t/assets"; mkdir -p "$t/aar" "$t/classes" "$t/gen" "$t/test-classes/com/android/tools"
cp -r src/main/assets "$t/assets"
res=(-S src/main/res); packages=()
for aar in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res"); packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A "$t/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$t/gen" -F "$t/app.apk"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=ru.syverex.mobileapp\n' \
  "$t/app.apk" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
