#!/usr/bin/env bash
# Richtet die lokale Umgebung ein (wiederholbar): startet MariaDB auf 127.0.0.1:3306 mit utf8 als Standardzeichensatz,
# legt Datenbank, Benutzer und Schema an sowie Keystore und Truststore unter config/, wie
# config/de.meldavo.support.server.properties sie nennt.
set -euo pipefail
cd "$(dirname "$0")"
PASS=cps-local

# Der Treiber (Connector/J 5.0.8) kennt utf8mb4 nicht und nimmt den Zeichensatz aus dem Handshake des Servers:
# MariaDB läuft darum mit utf8 als Standardzeichensatz (per Aufrufparameter, die Konfigurationsdateien bleiben)
UTF8="--character-set-server=utf8mb3 --collation-server=utf8mb3_general_ci"
# root: über 127.0.0.1 mit leerem Passwort, sonst (frische Debian-Installation) über den Socket
up() { for ROOT in "-uroot -h127.0.0.1" "-uroot"; do mariadb $ROOT -e "SELECT 1" >/dev/null 2>&1 && return; done; return 1; }
start_mariadb() {
	mkdir -p /run/mysqld && chown mysql /run/mysqld
	start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql $UTF8
	for i in $(seq 1 60); do up && return; sleep 1; done
	echo "MariaDB startet nicht" >&2; exit 1
}
PID=$(pidof mariadbd || true)
if [ -n "$PID" ] && ! tr '\0' ' ' < /proc/${PID%% *}/cmdline | grep -q -- "$UTF8"; then
	up && mariadb-admin $ROOT shutdown
	while pidof mariadbd >/dev/null; do sleep 1; done
fi
up || start_mariadb
mariadb $ROOT <<SQL
CREATE DATABASE IF NOT EXISTS cps_support CHARACTER SET utf8;
CREATE USER IF NOT EXISTS 'cps_support'@'localhost' IDENTIFIED BY '$PASS';
CREATE USER IF NOT EXISTS 'cps_support'@'127.0.0.1' IDENTIFIED BY '$PASS';
GRANT ALL ON cps_support.* TO 'cps_support'@'localhost';
GRANT ALL ON cps_support.* TO 'cps_support'@'127.0.0.1';
SQL
mariadb $ROOT cps_support < src/main/resources/schema.sql
if [ ! -f config/keystore ]; then
	rm -f config/truststore
	keytool -genkeypair -alias cps-server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
		-keystore config/keystore -storetype JKS -storepass "$PASS" -keypass "$PASS"
	keytool -exportcert -alias cps-server -keystore config/keystore -storepass "$PASS" -file config/server.cer
	keytool -importcert -noprompt -alias cps-server -file config/server.cer -keystore config/truststore -storetype JKS -storepass "$PASS"
	rm config/server.cer
fi
