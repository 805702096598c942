#!/usr/bin/env bash
# Unzips the Android libraries that Maven copied to target/libs, merges their classes into
# target/android-libs.jar, and links the app's resources with theirs through aapt: R.java
# for the app's and the libraries' packages, the resource apk that Robolectric reads, and the
# test_config.properties that points Robolectric at both.
set -euo pipefail
cd "$(dirname "$0")"
out=$PWD/target
main=$(cd ../src/main && pwd)
rm -rf "$out/aars" "$out/r" "$out/test-config" "$out/jars"
mkdir -p "$out/aars" "$out/r" "$out/test-config/com/android/tools" "$out/jars"
res_dirs=() packages=()
for aar in "$out"/libs/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$out/aars/$name"
  # aapt 1 reads ids declared as <item type="id">, not in the newer <id> form.
  find "$out/aars/$name" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
  [ -f "$out/aars/$name/classes.jar" ] && cp "$out/aars/$name/classes.jar" "$out/jars/$name.jar"
  for lib in "$out/aars/$name"/libs/*.jar; do [ -f "$lib" ] && cp "$lib" "$out/jars/$name-$(basename "$lib")"; done
  if [ -d "$out/aars/$name/res" ] && [ -n "$(ls -A "$out/aars/$name/res")" ]; then
    res_dirs+=(-S "$out/aars/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/aars/$name/AndroidManifest.xml" | head -1)")
  fi
done
cp "$out"/libs/*.jar "$out/jars/" 2>/dev/null || true
rm -f "$out/android-libs.jar"
(mkdir -p "$out/merged" && cd "$out/merged" && for j in "$out"/jars/*.jar; do unzip -qo "$j"; done && rm -rf META-INF module-info.class && jar cf "$out/android-libs.jar" .)
rm -rf "$out/merged"
extra=$(IFS=:; echo "com.ixtetro:com.app.core:${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$out/r" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.downloadlab.facebook.video.downloader
PROPS
