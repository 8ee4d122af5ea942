#!/usr/bin/env bash
# Runs in generate-sources: unpacks each AAR that target/aars.txt lists (classes into
# target/classes, test-scope ones into target/test-classes), then has Debian's aapt make R for
# com.gallazaSdk and for each AAR package with resources of its own, and writes Robolectric's
# test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && apt-get install -y -qq "${need[@]}" >/dev/null
fi

mkdir -p "$target/classes" "$target/test-classes" "$target/aars" "$target/generated-sources/r"
res_args=()
packages=()
while read -r line; do
  coords=${line%% *}
  case "$coords" in *:aar:*) ;; *) continue;; esac
  IFS=: read -r group artifact _ version scope path <<<"$coords"
  dir="$target/aars/$group-$artifact-$version"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$path" -d "$dir"
  out="$target/classes"
  [ "$scope" = test ] && out="$target/test-classes"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  rm -f "$out/META-INF/MANIFEST.MF"
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done < <(sed 's/^ *//' "$target/aars.txt")

extra=()
[ ${#packages[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res_args[@]}" \
  "${extra[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_"
find "$target/generated-sources/r" -name R.java -print0 | xargs -0 javac -nowarn -d "$target/classes"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.gallazaSdk
PROPS
