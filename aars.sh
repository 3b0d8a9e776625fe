#!/usr/bin/env bash
# Runs in target/: unpacks each AAR that Maven copied, puts its classes on the class path (test-only
# ones on the test class path) and makes R.java and resources.ap_ with aapt from the app's and the AARs' res.
set -e
base=$1 frameworkres=$2
rm -rf aars generated-sources/r; mkdir -p aars classes test-classes generated-sources/r
res=(); pkgs=()
for aar in aar-all/*.aar; do
  name=$(basename "$aar" .aar); unzip -qo "$aar" -d aars/$name
  dest=test-classes; [ -f aar-compile/$name.aar ] && dest=classes
  for jar in aars/$name/classes.jar aars/$name/libs/*.jar; do
    # exit code 11: an excluded pattern matched nothing
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $dest -x 'android/util/*' 'META-INF/*' >/dev/null 2>&1 || [ $? = 11 ]; fi
  done
  if [ $dest = classes ]; then
    if [ -d aars/$name/res ]; then res+=(-S aars/$name/res); fi
    pkgs+=($(grep -o 'package="[^"]*"' aars/$name/AndroidManifest.xml | head -1 | cut -d'"' -f2))
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$frameworkres" \
  -J generated-sources/r -F resources.ap_ -S "$base/src/main/res" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
