#!/usr/bin/env bash
# Compiles a snapshot of the working tree in a private copy (for parallel work); prints the errors.
set -u
src=$(cd "$(dirname "$0")/.." && pwd)
dst=$(mktemp -d /tmp/check.XXXXXX)
(cd "$src" && tar cf - --exclude=./target --exclude=./.git .) | (cd "$dst" && tar xf -)
[ -d "$src/target/android/aars" ] && mkdir -p "$dst/target/android" && cp -r "$src/target/android/aars" "$dst/target/android/" || true
cd "$dst" && mvn -o -B -ntp -q compile 2>&1 | grep -E '^(e:|\[ERROR\])' | grep -v 'To see the full stack\|Re-run Maven\|For more information\|Help 1\|^\[ERROR\] *$\|-> \[Help' | head -${1:-300}
rm -rf "$dst"
