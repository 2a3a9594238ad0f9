set -e
T=$PWD/target; mkdir -p $T/generated-sources/r $T/classes/com/android/tools $T/aar
for f in $T/aar-files/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && jar xf $f); if [ -f $T/aar/$n/classes.jar ]; then (cd $T/classes && jar xf $T/aar/$n/classes.jar); fi; done
S=""; P=""
for d in $T/aar/*; do if [ -d $d/res ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi; done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages com.netease.nim.uikit$P -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velravel
EOT
