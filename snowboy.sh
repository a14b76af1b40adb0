#!/usr/bin/env bash
# Run by Maven (antrun) with JAVA_HOME: builds the npm package snowboy@1.3.1's hotword detector
# under target/ (swig wrapper, native library, assets), then aapt's resource apk.
set -e
mkdir -p "$(dirname "$0")/target" && cd "$(dirname "$0")/target"
p=snowboy/package
if [ ! -f snowboy/lib/libsnowboy-detect-android.so ]; then
  mkdir -p snowboy/lib generated-sources/snowboy/ai/kitt/snowboy assets
  (cd snowboy && npm pack -q snowboy@1.3.1 >/dev/null &&
    tar xzf snowboy-1.3.1.tgz package/lib package/include package/swig/Java package/resources)
  swig -I$p -c++ -java -package ai.kitt.snowboy -outdir generated-sources/snowboy/ai/kitt/snowboy \
    -o snowboy/wrap.cc $p/swig/Java/snowboy-detect-swig.i
  case $(uname -m) in aarch64) arch=aarch64-ubuntu1604 ;; *) arch=ubuntu64 ;; esac
  g++ -shared -fPIC -O2 -D_GLIBCXX_USE_CXX11_ABI=0 -I$p -I"$1/include" -I"$1/include/linux" snowboy/wrap.cc \
    $p/lib/$arch/libsnowboy-detect.a -lopenblas -o snowboy/lib/libsnowboy-detect-android.so
  cp $p/resources/common.res $p/resources/models/snowboy.umdl assets/
fi
aapt package -f -M ../src/main/AndroidManifest.xml -A assets \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.apk
