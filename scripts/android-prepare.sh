#!/usr/bin/env bash
# Puts the support-library AARs' classes on the class paths, compiles the resources with Debian's
# aapt into R and a resource apk, and tells Robolectric where that apk and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target

unpack() { # $1: folder of AARs, $2: folder their classes go into
  mkdir -p "$2"
  find "$1" -name '*.aar' | while read -r aar; do
    tmp=$(mktemp -d)
    unzip -q -o "$aar" classes.jar -d "$tmp" 2>/dev/null || true
    if [ -f "$tmp/classes.jar" ]; then unzip -q -o "$tmp/classes.jar" -d "$2" || true; fi
    rm -rf "$tmp"
  done
  rm -rf "$2/META-INF"
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-aar-classes"

res_args=(-S src/main/res)
packages=()
rm -rf "$target/aar-res"
for aar in $(find "$target/aars/main" -name '*.aar' | sort); do
  dir="$target/aar-res/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=india.river.map.gk
PROPS
