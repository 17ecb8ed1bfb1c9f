#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the classes.jar of every AAR into the
# output folder, which is on the compile and test class path, and runs aapt on the manifest, the app's
# resources and assets and every AAR's res/, giving R for the app and each AAR package and
# the resources package that Robolectric loads.
set -euo pipefail
base=$1; target=$2; classes=$3
aars=$target/aars; gen=$target/generated-sources/r
mkdir -p "$gen" "$classes"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
res=(); pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}; [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$a")
  [ -f "$d/classes.jar" ] && (cd "$classes" && jar xf "$d/classes.jar")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  # an AAR's own libs/*.jar
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$classes" && jar xf "$j"); done
done
rm -rf "$classes/META-INF"
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.ap_"
