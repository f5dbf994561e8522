#!/bin/bash
# React Native 0.55.4 is not on Maven Central; its AAR and POM ship in the npm package
# react-native@0.55.4 (package/android/...). This installs them into the local Maven repository once.
set -euo pipefail
repo="${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}"
[ -f "$repo/com/facebook/react/react-native/0.55.4/react-native-0.55.4.aar" ] && exit 0
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
(cd "$tmp" && npm pack -q react-native@0.55.4 >/dev/null && tar xzf react-native-0.55.4.tgz package/android/com/facebook/react/react-native/0.55.4)
d="$tmp/package/android/com/facebook/react/react-native/0.55.4"
mvn -B -q install:install-file -Dmaven.repo.local="$repo" -Dfile="$d/react-native-0.55.4.aar" \
  -DpomFile="$d/react-native-0.55.4.pom" -Dpackaging=aar
