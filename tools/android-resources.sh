#!/usr/bin/env bash
# Android step of the plain-Maven build; exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin wrote the AAR files of the compile/runtime and of the test class path
# to <build>/aar-main.txt and <build>/aar-test.txt.
# Usage: tools/android-resources.sh <basedir> <build-directory>
#   1. unpacks every AAR to <build>/aar/<scope>/ and its classes.jar (+ libs/*.jar) into
#      <build>/classes or <build>/test-classes, the directories on Maven's class paths;
#   2. compiles the app's and all libraries' res/ with Debian's aapt against framework-res (API 29)
#      into <build>/resources.ap_ and <build>/generated-sources/r/<app package>/R.java, plus an
#      R class for each library package, carrying the same ids;
#   3. writes com/android/tools/test_config.properties, which points Robolectric at the above.
set -euo pipefail

base=$(cd "$1" && pwd)
out=$2
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)

# 0. Debian's aapt (v1) and framework-res (API 29), on Arm and x86; installed on demand as root.
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$fw" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-resources: apt-get install aapt android-framework-res unzip" >&2
    export DEBIAN_FRONTEND=noninteractive
    { apt-get install -y -q aapt android-framework-res unzip \
      || { apt-get update -q && apt-get install -y -q aapt android-framework-res unzip; }; } \
      > "$out/apt-get.log" 2>&1 || { cat "$out/apt-get.log" >&2; exit 1; }
  else
    echo "android-resources: needs aapt, unzip and $fw:" \
      "sudo apt-get install aapt android-framework-res unzip" >&2
    exit 1
  fi
fi

# Resources written for AAPT2 use a few things aapt v1 against API 29 rejects; rewrite them.
sanitize() {
  local res=$1 macros
  # Resources for API 30+ (e.g. values-v31 dynamic colours, android:lStar) name framework
  # symbols that framework-res 29 lacks; a device/Robolectric then uses the unqualified ones.
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
    -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<dimen name="([^"]+)">(-?[0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    {} +
  # aapt v1 wants an id declared before it is referenced: forward references become @+id.
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # <macro> is AAPT2-only: put its value in place of every @macro/ reference.
  macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" \
    | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1([<"])|\2\\1|g#' || true)
  if [ -n "$macros" ]; then
    find "$res" -name '*.xml' -exec sed -i -E -e "$macros" -e '/<macro name=/d' {} +
  fi
}

# 1. AARs in class-path order; each unpacked once (release artifacts never change), classes
#    copied every run (cheap). Directories of AARs no longer listed are removed.
unpack() {
  local list=$1 root=$2 classes=$3 aars=() keep=" " aar name x jar
  unpacked=()
  mkdir -p "$root" "$classes"
  if [ -s "$list" ]; then IFS=: read -r -a aars < "$list" || true; fi
  for aar in "${aars[@]}"; do
    # <group's last part>-<artifactId>-<version>, e.g. material-material-1.9.0
    name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
    x=$root/$name
    keep+="$name "
    if [ ! -f "$x/.unpacked" ]; then
      rm -rf "$x" && mkdir -p "$x"
      unzip -q -o "$aar" -d "$x"
      if [ -d "$x/res" ]; then sanitize "$x/res"; fi
      touch "$x/.unpacked"
    fi
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    unpacked+=("$x")
  done
  rm -rf "$classes/META-INF/MANIFEST.MF" "$classes/META-INF/versions" "$classes/module-info.class"
  for x in "$root"/*/; do
    x=${x%/}
    [ -d "$x" ] || continue
    case "$keep" in *" ${x##*/} "*) ;; *) rm -rf "$x" ;; esac
  done
}
unpack "$out/aar-main.txt" "$out/aar/main" "$out/classes"
libs=("${unpacked[@]}")
unpack "$out/aar-test.txt" "$out/aar/test" "$out/test-classes"

# 2. aapt, unless no input changed since the last resources.ap_.
gen=$out/generated-sources/r
ap=$out/resources.ap_
app_r=$gen/${app_pkg//.//}/R.java
inputs=("$base/src/main/res" "$manifest" "$out/aar-main.txt" "${BASH_SOURCE[0]}")
assets=()
if [ -d "$base/src/main/assets" ]; then inputs+=("$base/src/main/assets"); assets=(-A "$base/src/main/assets"); fi
if [ -f "$ap" ] && [ -f "$app_r" ] && [ -z "$(find "${inputs[@]}" -newer "$ap" -print -quit)" ]; then
  :
else
  # The app's res (a sanitized copy) first: the first match wins. Then the libraries'.
  rm -rf "$out/aapt-res" "$gen" "$ap"
  mkdir -p "$out/aapt-res" "$gen"
  cp -r "$base/src/main/res" "$out/aapt-res/app"
  sanitize "$out/aapt-res/app"
  res_args=(-S "$out/aapt-res/app")
  # A library's <drawable name="x"> alias where the app's res has a drawable file x (ExoPlayer UI's
  # exo_controls_play ...): AAPT2 lets the app's file win, aapt v1 calls it a duplicate. Drop the alias.
  find "$out/aapt-res/app" -path '*/drawable*' -type f -printf '%f\n' | sed 's/\..*//' | sort -u > "$out/app-drawables.txt"
  for x in "${libs[@]}"; do
    [ -d "$x/res" ] || continue
    { grep -rl '<drawable name="' "$x/res" --include='*.xml' || true; } | while read -r f; do
      for n in $(sed -nE 's#.*<drawable name="([^"]+)">.*#\1#p' "$f" | grep -x -F -f "$out/app-drawables.txt" || true); do
        sed -i "/<drawable name=\"$n\">/d" "$f"
      done
    done
  done
  for x in "${libs[@]}"; do if [ -d "$x/res" ]; then res_args+=(-S "$x/res"); fi; done
  aapt package -f -m --auto-add-overlay -I "$fw" -M "$manifest" "${res_args[@]}" "${assets[@]}" \
    -J "$gen" -F "$ap"

  # Library code reads its own R (androidx.appcompat.R$attr.x ...). aapt's --extra-packages would
  # write the complete 2 MB R into each library package; instead each library R is a set of
  # empty subclasses of the app's R (made non-final): the inherited fields carry the same ids.
  types=$(sed -n 's/^    public static final class \([a-z]*\) {$/\1/p' "$app_r")
  sed -i 's/^    public static final class \([a-z]*\) {$/    public static class \1 {/' "$app_r"
  # Two of the app's own files import res.R: it gets the same kind of R.
  { echo res
    for x in "${libs[@]}"; do
      if [ -s "$x/R.txt" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1; fi
    done; } | sort -u | while read -r pkg; do
    if [ "$pkg" = "$app_pkg" ]; then continue; fi
    mkdir -p "$gen/${pkg//.//}"
    {
      echo "package $pkg;"
      echo
      echo "public final class R {"
      for t in $types; do echo "    public static final class $t extends $app_pkg.R.$t {}"; done
      echo "}"
    } > "$gen/${pkg//.//}/R.java"
  done
fi

# 3. What AGP writes for unitTests.includeAndroidResources; Robolectric finds it on the class path.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_merged_resources=$out/aapt-res/app
android_merged_assets=$base/src/main/assets
android_resource_apk=$ap
android_custom_package=$app_pkg
EOF
