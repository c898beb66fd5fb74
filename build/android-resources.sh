#!/usr/bin/env bash
# Unpacks the AndroidX AARs (classes into target/classes, test-only ones into target/test-classes),
# runs Debian's aapt over the app's and the libraries' resources to make every R class and the
# resource package, and writes the config through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/r
unpacked=$target/aar-unpacked
mkdir -p "$gen" "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/assets"
res_args=()
packages=()
for aar in "$target"/aar/*.aar "$target"/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  case "$aar" in
    "$target"/aar-test/*) [ -e "$target/aar/$name.aar" ] && continue; classes=$target/test-classes ;;
    *) classes=$target/classes ;;
  esac
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  if [ "$classes" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_merged_assets=$PWD/$target/assets
android_custom_package=com.valrolio.idmergesnap
PROPS
