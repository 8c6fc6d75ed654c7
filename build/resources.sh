#!/bin/bash
# Unpacks the AndroidX AARs, puts their classes on the class path and makes R with Debian's aapt.
set -e
target=$1
aars=$target/aar
rm -rf "$aars" && mkdir -p "$aars" "$target/classes" "$target/generated-sources/r"
# The project's own library R classes are the app's R under their packages.
packages=(com.alritor.feedback com.ralrazo.picker com.library.calendar.calendarlibrary.calendario com.quanevo.mobile.model)
resdirs=()
for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$f")
  (cd "$target/classes" && jar xf "$d/classes.jar")
  if [ -d "$d/res" ]; then
    # aapt reads <item type="id"> only.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    resdirs+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resdirs[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# Tells Robolectric where the manifest and the linked resources are.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
PROPS
