#!/usr/bin/env bash
# HiDebugger's start commands.
#   ./run.sh start    build, assemble an Eclipse IDE runtime with the plug-in and the connector
#                     stand-in, start the board stand-in, open the workbench in the HiDebugger perspective
#   ./run.sh figure   run core.Test, whose main opens the stream-figure window
# Settings (environment): BOARD_TELNET_PORT (2323), BOARD_UDP_PORT (10020, msp_debug's port).
set -euo pipefail
cd "$(dirname "$0")"
top=$(pwd)
telnet_port=${BOARD_TELNET_PORT:-2323}
udp_port=${BOARD_UDP_PORT:-10020}

need_gtk() {
  ldconfig -p | grep -q 'libgtk-3\.so\.0' && return 0
  local pkg=libgtk-3-0
  apt-cache show libgtk-3-0t64 >/dev/null 2>&1 && pkg=libgtk-3-0t64
  if [ "$(id -u)" = 0 ]; then
    apt-get update -q && apt-get install -y -q "$pkg"
  else
    echo "SWT needs GTK 3: sudo apt-get install $pkg" >&2; exit 1
  fi
}

build() {
  mvn -q install -DskipTests
}

# A jar that has no OSGi manifest gets one: every package it holds exported at its version.
add_manifest() { # jar symbolic-name version out
  local dir; dir=$(mktemp -d)
  mkdir "$dir/classes"
  (cd "$dir/classes" && jar xf "$top/$1" && rm -f META-INF/MANIFEST.MF)
  local packages
  packages=$(jar tf "$1" | grep '\.class$' | sed 's|/[^/]*$||' | sort -u | tr / . \
    | sed "s/\$/;version=\"$3\"/" | paste -sd, -)
  printf 'Bundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\nExport-Package: %s\nDynamicImport-Package: *\n' \
    "$2" "$3" "$packages" | awk '{ print substr($0, 1, 70); for (i = 71; i <= length($0); i += 69) print " " substr($0, i, 69) }' \
    > "$dir/MANIFEST.MF"
  jar cfm "$4" "$dir/MANIFEST.MF" -C "$dir/classes" .
  rm -rf "$dir"
}

assemble() {
  local eclipse=$top/target/eclipse
  rm -rf "$eclipse"; mkdir -p "$eclipse/plugins" "$eclipse/configuration"
  local jar name
  for jar in target/runtime/*.jar target/com.selnelor.debugger-*.jar; do
    name=$(basename "$jar")
    case "$name" in
      batik-shared-resources-*|animal-sniffer-annotations-*|osgi.annotation-*) ;;
      batik-css-*) add_manifest "$jar" org.apache.batik.css 1.17.0 "$eclipse/plugins/$name" ;;
      batik-util-*) add_manifest "$jar" org.apache.batik.util 1.17.0 "$eclipse/plugins/$name" ;;
      batik-i18n-*) add_manifest "$jar" org.apache.batik.i18n 1.17.0 "$eclipse/plugins/$name" ;;
      batik-constants-*) add_manifest "$jar" org.apache.batik.constants 1.17.0 "$eclipse/plugins/$name" ;;
      xmlgraphics-commons-*) add_manifest "$jar" org.apache.xmlgraphics 2.9.0 "$eclipse/plugins/$name" ;;
      xml-apis-ext-*) add_manifest "$jar" org.w3c.css.sac 1.3.0 "$eclipse/plugins/$name" ;;
      commons-jxpath-*) add_manifest "$jar" org.apache.commons.jxpath 1.3.0 "$eclipse/plugins/$name" ;;
      commons-logging-*) add_manifest "$jar" org.apache.commons.logging 1.0.4 "$eclipse/plugins/$name" ;;
      *) cp "$jar" "$eclipse/plugins/" ;;
    esac
  done
  local bundles=() start
  for jar in "$eclipse"/plugins/*.jar; do
    case "$(basename "$jar")" in
      org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
      org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) start=@2:start ;;
      org.eclipse.core.runtime-*|log4j-api-*|log4j-core-*) start=@start ;;
      *) start= ;;
    esac
    bundles+=("reference:file:$jar$start")
  done
  {
    echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
    echo "osgi.bundles.defaultStartLevel=4"
    echo "eclipse.application=org.eclipse.ui.ide.workbench"
    echo "osgi.framework=file:$(ls "$eclipse"/plugins/org.eclipse.osgi-*.jar)"
  } > "$eclipse/configuration/config.ini"
  # the plug-in's msp_debug port setting follows the board stand-in's
  printf '%s\n' "org.eclipse.ui/defaultPerspectiveId=com.selnelor.debugger.perspectrives.Perspective" \
    "com.selnelor.debugger/port=$udp_port" > "$eclipse/plugin_customization.ini"
}

board() {
  java stubs/board/BoardStandIn.java 127.0.0.1 "$telnet_port" "$udp_port" stubs/board/fixture &
  trap 'kill $! 2>/dev/null' EXIT
}

case "${1:-start}" in
  start)
    need_gtk; build; assemble; board
    java -Dconnector.host=127.0.0.1 -Dconnector.port="$telnet_port" -Dconnector.prompt='# ' \
      -jar target/eclipse/plugins/org.eclipse.equinox.launcher-*.jar -clean \
      -configuration target/eclipse/configuration -data target/workspace -install target/eclipse \
      -pluginCustomization target/eclipse/plugin_customization.ini -consoleLog -nosplash ;;
  figure)
    need_gtk; build
    java -cp "target/classes:$(ls target/runtime/*.jar | paste -sd:)" com.selnelor.debugger.core.Test ;;
  *) echo "usage: $0 [start|figure]" >&2; exit 2 ;;
esac
