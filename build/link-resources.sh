#!/usr/bin/env bash
# Makes R and the resources apk with Debian's aapt (API 29), from src/main/res and the res/ of each AAR.
# The AARs' res/ are written for aapt2; this copies each to target/aar-res/NAME and rewrites what aapt 1
# can't read: <macro>s are put in place, <id> and percent <dimen> become <item>s, an android: attr in a
# styleable loses its format and is listed once (android:lStar goes), layouts' "@id/" become "@+id/",
# and folders qualified -v30 and higher are left out. The manifest's ${applicationId} is filled in.
# R is written for the app's package and, with the same ids, for each AAR's package (library code reads it).
# (android:lStar, which aapt 1 lacks, is read from the slot of the libraries' own lStar attr; see the end.)
# usage: link-resources.sh BASEDIR BUILD_DIR FRAMEWORK_APK R_SRC_DIR RESOURCES_APK
set -euo pipefail
shopt -s nullglob
base=$1 build=$2 framework=$3 rsrc=$4 apk=$5
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)
out=$build/aar-res
rm -rf "$out"
mkdir -p "$out" "$rsrc"

sed "s/\${applicationId}/$app_pkg/g" "$base/src/main/AndroidManifest.xml" > "$build/AndroidManifest.xml"

res_args=(-S "$base/src/main/res")
extra=()
for d in "$build"/aars/*/; do
  name=$(basename "$d")
  pkg=$( { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null || true; } | head -1)
  [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && extra+=("$pkg")
  [ -d "$d/res" ] || continue
  for sub in "$d"/res/*/; do
    s=$(basename "$sub")
    [[ $s =~ -v([0-9]+) ]] && (( BASH_REMATCH[1] >= 30 )) && continue
    mkdir -p "$out/$name/res"
    cp -r "$sub" "$out/$name/res/$s"
  done
  [ -d "$out/$name/res" ] && res_args+=(-S "$out/$name/res")
done

# every <macro> of every library, then their uses put in place and the definitions dropped
find "$out" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0777 -ne \
  'while (/<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { print "$1\t$2\n" }' > "$build/aar-macros.tsv"
find "$out" -name '*.xml' -print0 | MACROS="$build/aar-macros.tsv" xargs -0 -r perl -0777 -i -pe '
  BEGIN { local $/ = "\n"; open my $f, "<", $ENV{MACROS} or die; while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
  s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;
  if ($ARGV =~ m{/values[^/]*/[^/]+$}) {
    s/[ \t]*<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*\n?//gs;
    s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<id\s+name="([^"]+)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
    s/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%)\s*<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
    s{(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)}{
      my ($open, $body, $close) = ($1, $2, $3); my %seen;
      $body =~ s{[ \t]*<attr\s[^>]*?\bname="(android:[^"]+)"[^>]*?(/>|>.*?</attr>)[ \t]*\n?}{
        ($1 eq "android:lStar" || $seen{$1}++) ? "" : "        <attr name=\"$1\"/>\n" }gse;
      "$open$body$close" }gse;
  }
  s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/[^/]+$};
'

extra_pkgs=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra_pkgs" \
  -J "$rsrc" -M "$build/AndroidManifest.xml" "${res_args[@]}" -I "$framework" -F "$apk"

# android:lStar (API 31) is not in the API 29 framework: where library code reads
# ColorStateListItem_android_lStar, it reads the slot of the library's own lStar attr, which it falls back to
find "$rsrc" -name R.java -print0 | xargs -0 -r perl -i -pe \
  's/^(\s*public static final int )ColorStateListItem_lStar( = \d+;)$/$1ColorStateListItem_lStar$2\n$1ColorStateListItem_android_lStar$2/'
