#!/bin/bash
# Called by the build (pom.xml, generate-sources): puts every AAR's classes on the class path,
# runs Debian's aapt over the app's and the AARs' resources into R.java and a resource package,
# and tells Robolectric where that package and the manifest are.
set -e
target=${1:-target}
gen=$target/generated-sources/r
aars=$target/aars
unpacked=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen" "$unpacked" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt 1 does not read <id name="x"/> in values files
        [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null
    done
    # the support library (for Glide 3) gives classes only
    case "$name" in com.android.support.*|android.arch.*) continue;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

manifest=$PWD/src/main/AndroidManifest.xml
apk=$target/resources.ap_
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$gen" -F "$apk" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(realpath "$apk")
android_merged_manifest=$manifest
android_custom_package=velbeno.listening
EOF
