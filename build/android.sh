#!/usr/bin/env bash
# Unpacks the library AARs' classes into target/classes and links the app's and the libraries' resources with
# aapt2 against Debian's framework-res, generating R for the manifest's package and every library package.
set -euo pipefail
T=target
APP_PKG=com.jinshu.qb.android
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/flat
res=(); pkgs=(com.obvara.report com.qb.report)
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $T/classes 2>/dev/null
  # Kotlin finds a library's top-level functions (core-ktx's extensions) through its module file
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $T/classes 2>/dev/null; done
  if [ -d "$d/res" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # the first commit holds top-level R$* classes in com.qb.camera: a generated R would clash with them
    case "$p" in com.qb.camera) ;; *) pkgs+=("$p");; esac
    res+=("$d/res")
  fi
done
# SmartRefreshLayout's AARs are compiled against the support library: point them at AndroidX as Jetifier would
python3 build/jetify.py $T/classes/com/scwang
for f in $T/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$f")" ] && continue
  unzip -p "$f" classes.jar > $T/tmp.jar && unzip -qo $T/tmp.jar -x 'META-INF/*' -d $T/test-classes 2>/dev/null
done
links=()
for r in "${res[@]}"; do
  out=$T/flat/$(basename "$(dirname "$r")").zip
  aapt2 compile --dir "$r" -o "$out"
  links+=(-R "$out")
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link --auto-add-overlay --non-final-ids -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml "${links[@]}" -R $T/flat/app.zip -A src/main/assets \
  --extra-packages "$extra" --java $T/generated-sources/r -o $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
P
