-- Schema der Support-Datenbank (MariaDB); setup.sh und .ci/run laden es, wiederholbar
SET NAMES utf8;
