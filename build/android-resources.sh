#!/usr/bin/env bash
# Unpacks the support library AARs (classes onto the class path, res/ for aapt) and runs Debian's
# aapt over the app's and the libraries' resources: R.java for the compiler, a resource APK for Robolectric.
# Usage: android-resources.sh <target dir> <resource apk>
set -euo pipefail
target=$1 apk=$2
unpacked=$target/aar/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r"
packages=() res=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
mkdir -p "$target/aar/test/androidx.test.monitor"
[ -f "$target/aar/test/androidx.test.monitor.aar" ] && unzip -qo "$target/aar/test/androidx.test.monitor.aar" classes.jar -d "$target/aar/test/androidx.test.monitor"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$apk"
