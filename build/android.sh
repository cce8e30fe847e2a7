#!/usr/bin/env bash
# Puts the AAR libraries on the class path and compiles the Android resources.
# Run by Maven in generate-sources: $1 is the build directory (target/).
# - every AAR that dependency:copy-dependencies left in target/aars is unzipped, and its
#   classes.jar and libs/*.jar are unpacked into target/classes;
# - Debian's aapt compiles src/main/res plus each AAR's res/ (the old com.android.support
#   and android.arch libraries give classes only: their res/ clash with androidx) into
#   target/resources.ap_, and writes R.java for the app package and every AAR's package;
# - Robolectric is pointed at that output through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/aars/x"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aars/x/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
    case "$package" in
        android.support.*|android.arch.*) continue ;;
    esac
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -I "$framework" "${res_args[@]}" \
    -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=com.gartatec.f6.kykr
PROPS
