#!/usr/bin/env bash
# Links the app's resources with those of every AAR through Debian's aapt 1 and writes the R
# classes, the resource file and Robolectric's test_config.properties.
# Usage: aapt.sh ROOT AAR_DIR TARGET
set -euo pipefail
root="$1"; aars="$2"; t="$3"
res="$t/aar-res"; gen="$t/generated-sources/r"
rm -rf "$res" "$gen"; mkdir -p "$res" "$gen" "$t/test-config/com/android/tools"
args=(); pkgs=()
for d in "$aars"/*/; do
  n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$res/$n"
  # aapt 1 reads resources written for aapt 2 after these four fixes.
  find "$res/$n" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
    s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
    s/<attr name="android:lStar"\s*\/>//g;' {} +
  find "$res/$n" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  args+=(-S "$res/$n"); pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$t/resources.ap_"
# androidx.core reads this field when it inflates a colour state list; aapt 1 drops android:lStar.
f="$gen/androidx/core/R.java"
if [ -f "$f" ] && ! grep -q ColorStateListItem_android_lStar "$f"; then
  perl -0pi -e 's/(public static final int ColorStateListItem_lStar\s*=\s*(\d+);)/$1\n        public static final int ColorStateListItem_android_lStar=$2;/' "$f"
fi
cat > "$t/test-config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=tony.expance.manager
P
