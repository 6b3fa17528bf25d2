#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar into
# target/classes, then makes every R and target/jianyin.ap_ with Debian's aapt (the app's res first).
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res); pkgs=com.zm.share:magicx.ad
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
  if [ -d "$dir/res" ]; then
    # aapt2-only syntax that aapt v1 rejects
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      's/<id name=/<item type="id" name=/g; s/(<attr name="android:[^"]*") format="[^"]*"/\1/g; s/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"); fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -m -J target/generated-sources/r \
  -I /usr/share/android-framework-res/framework-res.apk -F target/jianyin.ap_ --extra-packages "$pkgs"
