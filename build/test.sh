#!/usr/bin/env bash
# Runs the tests on a private copy of the working tree (for parallel work).
# Usage: bash build/test.sh NAME [maven args, e.g. -Dtest=SomeTest]
set -u
src=$(cd "$(dirname "$0")/.." && pwd)
name=$1; shift
dst=/tmp/t-$name
mkdir -p "$dst"
(cd "$dst" && rm -rf src stubs build pom.xml)
(cd "$src" && tar cf - --exclude=./target --exclude=./.git .) | (cd "$dst" && tar xf -)
cd "$dst" && mvn -o -B -ntp test "$@" > "$dst/mvn.log" 2>&1
grep -E '^(e:|\[ERROR\])|Tests run:|FAIL' "$dst/mvn.log" | grep -v 'Re-run Maven\|Help 1\|full stack\|^\[ERROR\] *$' | head -80
echo "full log: $dst/mvn.log; surefire reports: $dst/target/surefire-reports"
