#!/usr/bin/env bash
# Build step (run by pom.xml): unpacks the AARs that Maven copied to target/aar-files, merges their
# classes into target/aar-classes (Maven puts no AAR on a class path), then runs Debian's aapt to
# make R.java for the app, its modules and every AAR package, and the resource package that
# Robolectric loads (target/resources.ap_, named in com/android/tools/test_config.properties).
set -euo pipefail
base=$1
out=$base/target
mkdir -p "$out/aars" "$out/aar-classes" "$out/generated-sources/r" "$out/test-config/com/android/tools" "$out/assets"
for f in "$out"/aar-files/*.aar; do
  d=$out/aars/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -d "$d/res" ] && python3 "$base/src/build/fix_aar_res.py" "$d/res"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out/aar-classes"
  done
done
python3 "$base/src/build/jetify.py" "$out/aar-classes/com/scwang"
stamp=$out/generated-sources/r/.stamp
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
pkgs="cn.com.belvotec.module_base:com.belvotec.widget_module:com.netease.nim.uikit:cn.com.belvotec.mobile"
res=()
for d in "$out"/aars/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview.R is given in the sources with fixed ids (kept by res/values/public.xml)
  [ -n "$p" ] && [ "$p" != androidx.cardview ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
rm -rf "$out/generated-sources/r"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "$pkgs" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$out/assets
android_custom_package=com.belvotec.android
PROPS
rm -rf "$out/r-classes" && mkdir -p "$out/r-classes"
find "$out/generated-sources/r" -name R.java > "$out/r-sources.txt"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -d "$out/r-classes" @"$out/r-sources.txt" 2>&1 | grep -v '^warning' || true
touch "$stamp"
