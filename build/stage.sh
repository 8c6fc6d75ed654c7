#!/bin/bash
# Staged build: copies src/main/java to $1, less the files that build/pending.txt lists (not built yet).
set -e
staged=$1
rm -rf "$staged" && mkdir -p "$staged" && cp -pr src/main/java/. "$staged"
while IFS= read -r f; do
  [ -n "$f" ] && rm -f "$staged/$f"
done < build/pending.txt
