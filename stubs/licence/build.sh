#!/bin/sh
# Builds the stand-in licence library (licence_stub.c) into the folder the console loads it from.
# usage: stubs/licence/build.sh <DATA_PATH>/javaExportedResources/licenceLib
# Needs gcc and a JDK (JAVA_HOME, or the JDK of the javac on the PATH) for the JNI headers.
set -e
OUT=${1:?usage: build.sh <output folder>}
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
HERE=$(dirname "$0")
mkdir -p "$OUT"
gcc -shared -fPIC -O2 -Wall -Wextra \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$OUT/liblicencestub.so" "$HERE/licence_stub.c"
echo "built $OUT/liblicencestub.so"
