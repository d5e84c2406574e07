#!/usr/bin/env bash
# Links the app's res with the libraries' res (target/libs/res, from build/libs.sh) by Debian's aapt:
# writes R.java for com.albelix.myfitapplib, com.albelix and each library package, and the
# resource apk that Robolectric loads (named in com/android/tools/test_config.properties).
# Usage: build/aapt.sh [OUT]   (OUT defaults to target)
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r
rm -rf "$gen" "$out/src" && mkdir -p "$gen" "$out/classes/com/android/tools"
libres=()
for d in target/libs/res/*/res; do libres+=(-S "$d"); done
# the app's own packages whose files use R without importing it
own=com.albelix:com.albelix.news:com.albelix.rewards:com.albelix.courses:com.albelix.achievements.presentation:com.albelix.personalComm:com.albelix.notifications:com.albelix.clubs:com.albelix.clubsearch:com.albelix.locationFinder:app.location.ui:com.albelix.legend:com.albelix.videoPlayer:com.albelix.mfClass:com.albelix.home:app.home
extra=$(paste -sd: target/libs/packages.txt)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$own:$extra" -F "$out/resources.ap_"
# android:lStar (API 31) is not in the framework aapt links against, so its styleable index is
# missing from R while androidx.core reads it: it takes the index of the library's own lStar attr.
grep -rl 'ColorStateListItem_lStar = ' "$gen" | xargs -r sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.albelix.myfitapplib
PROPS
