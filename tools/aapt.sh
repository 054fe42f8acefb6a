#!/bin/bash
# Build step run by pom.xml: unzips the AARs that Maven copied to target/aar, puts their classes
# on the class path and links every resource with Debian's aapt into R.java (the app's and each
# library's) and the resource apk that Robolectric reads.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
base=$(pwd)
t=target
rm -rf $t/aar/unzipped $t/generated-sources/r
mkdir -p $t/aar/unzipped $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=()
packages=()
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/unzipped/$name
    unzip -q -o "$aar" -d "$dir"
    # AARs that only the tests bring stay off the main class path and out of the app's resources.
    out=$t/test-classes
    [ -f "$t/aar/main/$name.aar" ] && out=$t/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ "$out" = $t/classes ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> shorthand.
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$t/resources.ap_
android_custom_package=com.ralviza.druginfo
PROPS
# copy-dependencies keeps old copies when versions change: start from a clean folder each build.
rm -rf $t/aar/main $t/aar/test
