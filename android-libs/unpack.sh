#!/bin/bash
# Unpacks what copy-dependencies put in target/deps: each AAR into target/aar/NAME
# (its jars into target/classes), the pull-to-refresh apklib into target/ptr.
# For aapt it writes target/aapt-res.txt ("-S dir" for each library res/) and
# target/aapt-packages.txt (their packages, ':'-joined, for --extra-packages).
set -e
cd "$(dirname "$0")/target"
# already unpacked from the same deps: keep it (builds may run side by side)
if [ aapt-packages.txt -nt ../pom.xml ] && [ aapt-packages.txt -nt ../unpack.sh ] \
   && [ -z "$(find deps -newer aapt-packages.txt)" ]; then exit 0; fi
rm -rf aar ptr aapt-res.txt
mkdir -p aar ptr classes
pkgs=com.handmark.pulltorefresh.library
(cd ptr && jar xf ../deps/com.github.chrisbanes.pulltorefresh.library.apklib)
# The web-view variants use android.util.FloatMath, gone from the SDK; the app uses neither.
rm ptr/src/com/handmark/pulltorefresh/library/PullToRefreshWebView.java \
   ptr/src/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java
for f in deps/*.aar; do
  n=$(basename "$f" .aar)
  mkdir aar/$n
  (cd aar/$n && jar xf ../../$f)
  for j in aar/$n/classes.jar aar/$n/libs/*.jar; do
    if [ -f "$j" ]; then (cd classes && jar xf ../$j); fi
  done
  if [ -n "$(ls -A aar/$n/res 2>/dev/null)" ]; then
    printf -- '-S %s ' "$PWD/aar/$n/res" >> aapt-res.txt
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/$n/AndroidManifest.xml | head -1)
  fi
done
printf -- '-S %s' "$PWD/ptr/res" >> aapt-res.txt
rm -rf classes/META-INF
echo -n "$pkgs" > aapt-packages.txt
