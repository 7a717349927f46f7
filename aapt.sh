#!/bin/bash
# Compiles Android resources with Debian's aapt and puts AAR classes on the class path.
# Run by Maven (generate-sources) from the project dir, after the AARs were copied to target/aars/.
set -euo pipefail
T=target; GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" $T/classes $T/test-classes/com/android/tools
S=(); P=()
for f in $T/aars/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  # AAR code: unzip each classes.jar into target/classes (on every compile and test class path)
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
  # AAR resources: overlay them, and make an R class in each library package that has symbols
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
P=($(printf '%s\n' "${P[@]}" | sort -u))
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J "$GEN" -F $T/resources.ap_
# What Robolectric 4.18.1 reads (binary resources mode)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
EOP
