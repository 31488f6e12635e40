#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class paths (main AARs into target/classes, test-only ones into target/test-classes)
# and runs Debian's aapt, which makes R for the app and for each library package and the resources
# apk that Robolectric loads.
set -euo pipefail
framework=/usr/share/android-framework-res/framework-res.apk
out=target
rm -rf "$out/aar" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"

res_args=(-S src/main/res)
packages=()
for aar in "$out"/aar-all/*/*.aar; do
    name=$(basename "$(dirname "$aar")")
    dir="$out/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    classes="$out/test-classes"
    [ -e "$out/aar-main/$name" ] && classes="$out/classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ "$classes" = "$out/classes" ] && [ -d "$dir/res" ]; then
        # aapt 1 wants <item type="id"> where newer libraries write <id>.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.cardview's R is a source of the project, with fixed ids.
        [ "$package" != androidx.cardview ] && packages+=("$package")
    fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
    --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"

base=$(pwd)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$out/resources.ap_
android_custom_package=com.tiktok.autochangewallpaper
PROPERTIES
