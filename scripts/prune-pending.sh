#!/usr/bin/env bash
# Adds to the pending list every source that fails to compile, until the rest compiles.
# Run it after a change that may break a file; take files off the list by hand once they compile.
#   usage: [PENDING=list] [BUILD_DIR=dir] bash scripts/prune-pending.sh [maven args]
set -uo pipefail
cd "$(dirname "$0")/.."
pending=$(realpath "${PENDING:-pending-sources.txt}"); build=$(realpath -m "${BUILD_DIR:-target}")
mkdir -p "$build"; log=$build/prune.log
for i in $(seq 1 40); do
  rm -rf "$build/classes"  # no class file of a since-pruned source may stay behind
  mvn -B -o compile -Dbuild.dir="$build" -Dpending.file="$pending" "$@" > "$log" 2>&1 && { echo "compiles; pending: $(grep -c . "$pending")"; exit 0; }
  bad=$(grep -E '^(\[ERROR\]|e:)' "$log" | grep -oE '(file://)?[^ ]*/active-(src|stubs)/[^ :]*\.(kt|java)' | sed -E 's#^(file://)?.*/active-src/#src/main/java/#; s#^(file://)?.*/active-stubs/#stubs/sdk/#' | sort -u)
  if [ -z "$bad" ]; then grep -E 'ERROR|^e:' "$log" | head -20; echo "failure outside the listed sources"; exit 1; fi
  cp "$log" "$build/prune-round-$i.log"
  { cat "$pending"; echo "$bad"; } | grep . | sort -u > "$build/pending.new" && mv "$build/pending.new" "$pending"
  echo "round $i: +$(echo "$bad" | wc -l) -> $(grep -c . "$pending") pending"
done
exit 1
