#!/bin/sh
# Makes the R classes and the linked resources.apk with Debian's aapt2: unpacks each AAR that
# Maven copied to target/aar (classes into target/classes, or target/test-classes for test ones),
# compiles its resources and the app's, and links them all against framework-res.apk ($1).
set -e
fw="$1"
t=target
rm -rf $t/aar-x $t/flat $t/generated-sources/r
mkdir -p $t/aar-x $t/flat $t/generated-sources/r $t/classes $t/test-classes
links=""
pkgs=""
for kind in main test; do
  for aar in $t/aar/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$kind" = test ] && [ -f "$t/aar/main/$name.aar" ] && continue
    out=$t/classes
    [ "$kind" = test ] && out=$t/test-classes
    x=$t/aar-x/$name
    unzip -qo "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ "$kind" = test ] && continue
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      aapt2 compile --dir "$x/res" -o "$t/flat/$name.zip"
      links="$links -R $t/flat/$name.zip"
    fi
    if [ -s "$x/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)
      pkgs="$pkgs${pkgs:+:}$pkg"
    fi
  done
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -o $t/resources.apk -I "$fw" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  $links -R $t/flat/app.zip --java $t/generated-sources/r --extra-packages "$pkgs"
