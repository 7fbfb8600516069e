#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied into <target>/aars, puts their classes on the
# class path, compiles every resource folder with aapt2 and links them into
# R.java for the app and each library package, a resource APK, and the
# test_config.properties that Robolectric's binary resource mode reads.
set -euo pipefail
T="$(cd "$1" && pwd)"
ROOT="$(pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$ROOT/src/main/AndroidManifest.xml"
mkdir -p "$T/aar" "$T/res-zips" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

packages=()
res_args=()
for aar in "$T"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  case "$name" in
    monitor|tracing) dest="$T/test-classes" ;;
    *) dest="$T/classes" ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    zip="$T/res-zips/$name.zip"
    [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
    res_args+=(-R "$zip")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done

rm -f "$T/res-zips/app.zip"
if [ -d "$ROOT/src/main/res" ]; then
  aapt2 compile --dir "$ROOT/src/main/res" -o "$T/res-zips/app.zip"
  res_args+=(-R "$T/res-zips/app.zip")
fi

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
extra="$(IFS=:; echo "${packages[*]}")"
aapt2 link -I "$FRAMEWORK" --manifest "$MANIFEST" -o "$T/resources.ap_" \
  --java "$T/generated-sources/r" --auto-add-overlay "${res_args[@]}" \
  --extra-packages "$extra"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
PROPS
