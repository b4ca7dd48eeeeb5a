#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that
# copy-dependencies left in target/aars, puts their classes on the class path
# (target/classes, or target/test-classes for the test-only androidx.test ones),
# and has aapt make R for the app, com.gardavex.library and each AAR's package,
# and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages=com.gardavex.library
for aar in $(find "$T/aars" -name '*.aar' | sort); do
  dir="$T/aar/${aar#$T/aars/}"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  case "$aar" in */androidx/test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  case "$aar" in */androidx/test/*) continue ;; esac
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages="$packages:$pkg"
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$packages"
# me.leefeng.lfrecyclerview.R and com.briterel.xiangls.Manifest are checked in.
rm -f "$T/generated-sources/r/me/leefeng/lfrecyclerview/R.java" "$T/generated-sources/r/com/briterel/xiangls/Manifest.java"
