#!/usr/bin/env bash
# Prints the Java sources of not-yet-built.txt that would compile now, with all that is in the
# build (javac, to a fixed point: a file that fails is dropped and the rest tried again).
# Run a clean build first (rm -rf DIR; mvn -B -q compile -Dbuild.dir=DIR: classes of files put
# back on the list since an earlier build would hide their absence); then: tools/buildable.sh DIR
# With ERRORS=FILE set, the first round's javac log goes there: the errors of every listed Java
# file at once, to see what a part still lacks while its files can't come in yet.
# Kotlin sources are not tried (take one off the list and build to see); the Kotlin classes of
# the last build are on the class path.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$base/target}
cd "$base"
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT
cp_jars=$(cat "$out/jars-main.txt")
for j in "$out"/aar/main/*/classes.jar "$out"/aar/main/*/libs/*.jar; do
  if [ -f "$j" ]; then cp_jars+=":$j"; fi
done
cp_jars+=":$out/classes"   # the Kotlin classes of the last build
{ find src/main/java -name '*.java' | grep -v -x -F -f <(grep -v '^#' not-yet-built.txt) || true; } > "$work/in"
grep '\.java$' not-yet-built.txt > "$work/cand" || true
find "$out/generated-sources/r" stubs -name '*.java' > "$work/fixed"
while :; do
  rm -rf "$work/out" && mkdir -p "$work/out"
  javac -d "$work/out" -cp "$cp_jars" -proc:none -nowarn -Xmaxerrs 1000000 -encoding UTF-8 \
    @"$work/in" @"$work/cand" @"$work/fixed" > "$work/log" 2>&1 || true
  if [ -n "${ERRORS:-}" ]; then cp "$work/log" "$ERRORS"; ERRORS=; fi
  grep -oP '^src/main/java/[^:]+\.java(?=:[0-9]+: error)' "$work/log" | sort -u > "$work/bad" || true
  if [ ! -s "$work/bad" ]; then break; fi
  if grep -q -x -F -f "$work/bad" "$work/in"; then
    echo "files in the build fail to compile:" >&2; grep -x -F -f "$work/bad" "$work/in" >&2; exit 1
  fi
  grep -v -x -F -f "$work/bad" "$work/cand" > "$work/cand2" || true
  mv "$work/cand2" "$work/cand"
  if [ ! -s "$work/cand" ]; then break; fi
done
cat "$work/cand"
