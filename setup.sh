#!/usr/bin/env bash
# Richtet die lokale Umgebung ein (wiederholbar): Datenbank, Benutzer und Schema in MariaDB auf 127.0.0.1:3306
# sowie Keystore und Truststore unter config/, wie config/de.meldavo.support.server.properties sie nennt.
set -euo pipefail
cd "$(dirname "$0")"
PASS=cps-local
mariadb -uroot -h127.0.0.1 <<SQL
CREATE DATABASE IF NOT EXISTS cps_support CHARACTER SET utf8;
CREATE USER IF NOT EXISTS 'cps_support'@'localhost' IDENTIFIED BY '$PASS';
CREATE USER IF NOT EXISTS 'cps_support'@'127.0.0.1' IDENTIFIED BY '$PASS';
GRANT ALL ON cps_support.* TO 'cps_support'@'localhost';
GRANT ALL ON cps_support.* TO 'cps_support'@'127.0.0.1';
SQL
mariadb -uroot -h127.0.0.1 cps_support < src/main/resources/schema.sql
if [ ! -f config/keystore ]; then
	rm -f config/truststore
	keytool -genkeypair -alias cps-server -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost" \
		-keystore config/keystore -storetype JKS -storepass "$PASS" -keypass "$PASS"
	keytool -exportcert -alias cps-server -keystore config/keystore -storepass "$PASS" -file config/server.cer
	keytool -importcert -noprompt -alias cps-server -file config/server.cer -keystore config/truststore -storetype JKS -storepass "$PASS"
	rm config/server.cer
fi
