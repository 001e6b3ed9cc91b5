#!/bin/bash
# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied to target/aars
# on the class path (target/classes), links their resources and the app's with aapt2 into
# target/resources.ap_, writes R for app and each library package, and points Robolectric at
# the manifest and the linked resources.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/res $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/res $T/generated-sources/r $T/test-config/com/android/tools
packages=app
for aar in $T/aars/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip exits 1 on an empty jar
        [ -f "$jar" ] && { unzip -qo "$jar" -d $T/classes || [ $? -eq 1 ]; }
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "$dir/res" -o $T/res/"$(basename "$dir")".zip
        packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
aapt2 compile --dir src/main/res -o $T/app-res.zip
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
    --java $T/generated-sources/r --extra-packages $packages --auto-add-overlay $T/res/*.zip \
    -R $T/app-res.zip -A src/main/assets
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
    "$PWD/$T/resources.ap_" > $T/test-config/com/android/tools/test_config.properties
