#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes in target/classes, and makes
# R (for the app and each AAR's package) and the resource package target/resources.ap_ with aapt.
set -e
cd "$(dirname "$0")"
T=$PWD/target
res=() pkgs=()
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for a in "$T"/aar/*.aar; do
	d=$T/aar-x/$(basename "$a" .aar)
	unzip -q -o "$a" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
	pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
	if [ -d "$d/res" ]; then
		# aapt v1 takes no <id name="x"/>
		grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
		res+=(-S "$d/res")
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
	-J "$T/generated-sources/r" -F "$T/resources.ap_"
# where Robolectric finds the app
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
	"$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
