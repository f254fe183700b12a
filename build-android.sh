#!/bin/sh
# Run by Maven in generate-sources: puts the classes of the AARs that Maven fetched on the class
# path, makes R with Debian's aapt from the app's res and every AAR's res, and writes the config
# that tells Robolectric where the manifest and the resource package are.
set -e
cd "$(dirname "$0")"
top=$(pwd)
t=$top/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

packages=""
res=""
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    out=$t/classes
    case $aar in
        "$t"/test-aars/*) [ -e "$t/aars/$name.aar" ] && continue; out=$t/test-classes ;;
    esac
    dir=$t/aar/$name
    unzip -qo "$aar" -d "$dir"
    # A classes.jar that holds only META-INF makes unzip exit with 11.
    unzip -qo "$dir/classes.jar" -x "META-INF/*" -d "$out" >/dev/null 2>&1 || [ $? -eq 11 ]
    for jar in "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qo "$jar" -x "META-INF/*" -d "$out" >/dev/null 2>&1 || [ $? -eq 11 ]; fi
    done
    if [ "$out" = "$t/classes" ] && { [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; }; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
        [ -d "$dir/res" ] && res="$res -S $dir/res"
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$packages" \
    -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.raven.trudyhayes.raven
EOF
