#!/bin/sh
# Run by Maven: unpacks the AARs (classes to target/classes), makes R and app.ap_ with aapt.
set -e
cd target
mkdir -p r classes
S= P=
for a in dependency/*.aar; do
  d=${a%.aar}
  mkdir -p $d && (cd $d && jar xf ../../$a) && (cd classes && jar xf ../$d/classes.jar)
  [ -d $d/res ] || continue
  # aapt v1 takes no <id> tag
  sed -i 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|' $d/res/values/values.xml || :
  S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_
