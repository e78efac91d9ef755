#!/bin/bash
# Unpacks the AAR dependencies onto the class path and builds the app's R (and each AAR's) and the
# resource package that Robolectric loads, with Debian's aapt.
set -e
t=target; rm -rf $t/aar; mkdir -p $t/aar $t/classes $t/generated-sources/r
args=(); pkgs=()
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename $f .aar); unzip -q -o $f -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null || true
  [ -d $d/res ] && args+=(-S $d/res) && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
