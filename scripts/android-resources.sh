#!/usr/bin/env bash
# Build step (phase generate-sources): puts the AARs' classes on the class path, builds R and the
# resources APK with Debian's aapt, writes Robolectric's test_config.properties, and lays out the
# compiled source trees (src/main/java and stubs/sdk less the files listed in pending-sources.txt).
#   usage: android-resources.sh <basedir> <build dir> [pending list]
set -euo pipefail
base=$1; out=$2; pending=${3:-$1/pending-sources.txt}
fwres=/usr/share/android-framework-res/framework-res.apk
exploded=$out/aars-exploded
mkdir -p "$exploded" "$out/classes" "$out/test-classes" "$out/generated-sources/aapt" "$out/aapt/test-config/com/android/tools"

# 1. AARs: unzip, fix what aapt 10 can't read, classes into the class path folders
explode() { # <aar> <classes dir>
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar); dir=$exploded/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
  if [ -d "$dir/libs" ]; then for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'; done; fi
  return 0
}
res_args=(); pkgs=()
for aar in "$out"/aars/main/*.aar; do
  [ -f "$aar" ] || continue
  explode "$aar" "$out/classes"
  d=$exploded/$(basename "$aar" .aar)
  # DoKit (a debug tool; only its kit base class is used) needs resources of libraries left out: its classes only
  case "$d" in *dokitx*) continue;; esac
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
for aar in "$out"/aars/test/*.aar; do [ -f "$aar" ] && explode "$aar" "$out/test-classes"; done

# 2. R and the resources APK
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx com.malai.bfirelive | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$fwres" -J "$out/generated-sources/aapt" \
  --custom-package com.malai.bfirelive --extra-packages "$extra" \
  -F "$out/aapt/resources.ap_"
cp "$base/src/main/AndroidManifest.xml" "$out/aapt/AndroidManifest.xml"
cat > "$out/aapt/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/aapt/AndroidManifest.xml
android_resource_apk=$out/aapt/resources.ap_
android_custom_package=com.malai.bfirelive
PROPS

# 3. The compiled source tree: src/main/java less the pending files
mkdir -p "$out/active-src"
sed -n 's#^src/main/java/##p' "$pending" > "$out/pending.rsync"
rsync -a --delete --delete-excluded --exclude-from="$out/pending.rsync" "$base/src/main/java/" "$out/active-src/"
mkdir -p "$out/active-stubs" "$base/stubs/sdk"
sed -n 's#^stubs/sdk/##p' "$pending" > "$out/pending-stubs.rsync"
rsync -a --delete --delete-excluded --exclude-from="$out/pending-stubs.rsync" "$base/stubs/sdk/" "$out/active-stubs/"
