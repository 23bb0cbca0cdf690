#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs onto the class path and has aapt make the R
# classes and the resource apk that Robolectric loads.
set -euo pipefail
t=target; res=(); pkgs=()
mkdir -p $t/aar $t/classes $t/test-libs $t/test-classes/com/android/tools $t/generated-sources/r
for aar in $t/aars/*/*.aar; do
  d=$t/aar/$(basename "$aar" .aar); out=$t/classes
  case $aar in */test/*) out=$t/test-libs;; esac
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x "META-INF/*" 2>/dev/null; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path "*/values*/*.xml" -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.apk
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.sa.wifihotspot
EOF
