#!/usr/bin/env bash
# Copies src/main/java into <build>/src-in, less the sources listed in not-yet-built.txt
# (one path a line, from the project root; lines starting with # are comments). Both the
# Kotlin and the Java compile read <build>/src-in, so a file comes into the build when it
# leaves the list.
# Usage: tools/sources.sh <basedir> <build-directory>
set -euo pipefail
base=$(cd "$1" && pwd)
out=$2/src-in
rm -rf "$out" && mkdir -p "$out"
cd "$base/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort \
  | { grep -v -x -F -f <(sed -n 's#^src/main/java/##p' "$base/not-yet-built.txt") || true; } \
  | tar -cf - -T - | tar -xf - -C "$out"
