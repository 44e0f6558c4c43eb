-- Schema der Support-Datenbank (MariaDB); setup.sh und .ci/run laden es, wiederholbar
SET NAMES utf8;

-- Core-Plugin
CREATE TABLE IF NOT EXISTS anrede (
	anrede_id INT NOT NULL PRIMARY KEY,
	anrede VARCHAR(50) NOT NULL
);
INSERT IGNORE INTO anrede VALUES (1, 'Firma'), (3, 'Herr'), (4, 'Frau');

CREATE TABLE IF NOT EXISTS kunde_art (
	kunde_art_id INT NOT NULL PRIMARY KEY,
	bezeichnung VARCHAR(50) NOT NULL
);
INSERT IGNORE INTO kunde_art VALUES (1, 'Endkunde'), (2, 'Händler'), (3, 'Partner');

CREATE TABLE IF NOT EXISTS ap_typen (
	ap_typen_id INT NOT NULL PRIMARY KEY,
	bezeichnung VARCHAR(50) NOT NULL
);
INSERT IGNORE INTO ap_typen VALUES (1, 'Geschäftsführung'), (2, 'Administrator'), (3, 'Technik');

CREATE TABLE IF NOT EXISTS kontakt (
	kontakt_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	anrede_id_fk INT NULL,
	name VARCHAR(100) NULL,
	name2 VARCHAR(100) NULL,
	strasse VARCHAR(100) NULL,
	plz VARCHAR(10) NULL,
	ort VARCHAR(100) NULL,
	land VARCHAR(50) NULL,
	email VARCHAR(100) NULL,
	telefon_geschaeft VARCHAR(50) NULL,
	telefon_privat VARCHAR(50) NULL,
	telefon_mobil VARCHAR(50) NULL,
	fax VARCHAR(50) NULL,
	website VARCHAR(100) NULL,
	aenderung TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS kunde (
	kdnr INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	kunde_art_id_fk INT NOT NULL,
	kontakt_id_fk INT NOT NULL,
	sammel_kunde_user_id_fk INT NULL,
	aussendienst INT NULL,
	aktiv TINYINT(1) NOT NULL DEFAULT 1,
	datum DATE NULL,
	text TEXT NULL,
	version VARCHAR(20) NULL,
	aenderung TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS dmsupdate_status (
	customerKdnr INT NOT NULL PRIMARY KEY,
	currentdmsversion VARCHAR(20) NULL
);

CREATE TABLE IF NOT EXISTS kunde_user (
	kunde_user_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	kontakt_id_fk INT NOT NULL,
	kunde_kdnr_fk INT NOT NULL,
	kuerzel VARCHAR(20) NULL,
	passwort VARCHAR(41) NULL,
	aktiv TINYINT(1) NOT NULL DEFAULT 1,
	position VARCHAR(100) NULL,
	kunden_admin TINYINT(1) NOT NULL DEFAULT 0,
	text TEXT NULL,
	datum DATE NULL,
	letzter_login DATETIME NULL,
	delete_marker TINYINT(1) NOT NULL DEFAULT 0,
	delete_marker_date DATE NULL,
	delete_marker_comment TEXT NULL,
	aenderung TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS system_user (
	system_user_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	kontakt_id_fk INT NOT NULL,
	kuerzel VARCHAR(20) NOT NULL UNIQUE,
	passwort VARCHAR(41) NULL,
	aktiv TINYINT(1) NOT NULL DEFAULT 1,
	position VARCHAR(100) NULL,
	innendienst TINYINT(1) NOT NULL DEFAULT 0,
	text TEXT NULL,
	datum DATE NULL,
	letzter_login DATETIME NULL,
	aenderung TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

-- Rechte: ticket_viewable, ticket_editable, ticket_comment: 1 = alle Kunden, 2 = zugewiesene Kunden (ACLRights)
CREATE TABLE IF NOT EXISTS acl_gruppe (
	acl_gruppe_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(50) NOT NULL,
	kunde_admin TINYINT(1) NOT NULL DEFAULT 0,
	system_user_admin TINYINT(1) NOT NULL DEFAULT 0,
	ticket_viewable INT NULL,
	ticket_editable INT NULL,
	ticket_comment INT NULL,
	ticket_close TINYINT(1) NOT NULL DEFAULT 0,
	ticket_observe TINYINT(1) NOT NULL DEFAULT 0,
	ticket_delete TINYINT(1) NOT NULL DEFAULT 0
);
INSERT IGNORE INTO acl_gruppe VALUES (1, 'Administrator', 1, 1, 1, 1, 1, 1, 1, 1), (2, 'Support', 0, 0, 1, 1, 1, 1, 1, 0);

-- Rechte eines SystemUsers; NULL übernimmt das Recht seiner Gruppe
CREATE TABLE IF NOT EXISTS acl (
	system_user_id_fk INT NOT NULL PRIMARY KEY,
	acl_gruppe_id_fk INT NOT NULL,
	kunde_admin TINYINT(1) NULL,
	system_user_admin TINYINT(1) NULL,
	ticket_viewable INT NULL,
	ticket_editable INT NULL,
	ticket_comment INT NULL,
	ticket_close TINYINT(1) NULL,
	ticket_observe TINYINT(1) NULL,
	ticket_delete TINYINT(1) NULL
);

CREATE TABLE IF NOT EXISTS ansprechpartner (
	kunde_kdnr_fk INT NOT NULL,
	ap_typen_id_fk INT NOT NULL,
	kunde_user_id_fk INT NULL,
	kontakt_id_fk INT NULL,
	PRIMARY KEY (kunde_kdnr_fk, ap_typen_id_fk)
);

-- Ticket-Plugin
CREATE TABLE IF NOT EXISTS ticket_status (
	ticket_status_id INT NOT NULL PRIMARY KEY,
	bezeichnung VARCHAR(50) NOT NULL,
	bezeichnung_extern VARCHAR(50) NOT NULL
);
INSERT IGNORE INTO ticket_status VALUES (1, 'Neu', 'Eingegangen'), (2, 'In Bearbeitung', 'In Bearbeitung'), (9, 'Abgeschlossen', 'Abgeschlossen');

CREATE TABLE IF NOT EXISTS ticket_prioritaet (
	ticket_prioritaet_id INT NOT NULL PRIMARY KEY,
	bezeichnung VARCHAR(50) NOT NULL
);
INSERT IGNORE INTO ticket_prioritaet VALUES (1, '1 (höchste)'), (2, '2'), (3, '3'), (4, '4'), (5, '5 (normal)'), (6, '6'), (7, '7'), (8, '8'), (9, '9 (niedrigste)');

CREATE TABLE IF NOT EXISTS ticket_art (
	ticket_art_id INT NOT NULL PRIMARY KEY,
	bezeichnung VARCHAR(50) NOT NULL
);
INSERT IGNORE INTO ticket_art VALUES (1, 'Fehler'), (2, 'Anfrage'), (3, 'Wunsch');

CREATE TABLE IF NOT EXISTS ticket_kategorie (
	ticket_kategorie_id INT NOT NULL PRIMARY KEY,
	bezeichnung VARCHAR(50) NOT NULL
);
INSERT IGNORE INTO ticket_kategorie VALUES (1, 'Allgemein');

CREATE TABLE IF NOT EXISTS kfz3000plus_modul (
	kfz3000plus_modul_id INT NOT NULL PRIMARY KEY,
	bezeichnung VARCHAR(50) NOT NULL
);
INSERT IGNORE INTO kfz3000plus_modul VALUES (1, 'Allgemein');

CREATE TABLE IF NOT EXISTS ticket (
	ticket_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	master_ticket_id_fk INT NULL,
	ticket_status_id_fk INT NOT NULL,
	ticket_prioritaet_id_fk INT NOT NULL,
	ticket_kategorie_id_fk INT NOT NULL,
	ticket_art_id_fk INT NOT NULL,
	erstellungsdatum DATETIME NULL,
	kurzbeschreibung VARCHAR(255) NULL,
	beschreibung TEXT NULL,
	fortschritt INT NULL,
	wiedervorlage DATETIME NULL,
	termin DATETIME NULL,
	`signal` TINYINT(1) NOT NULL DEFAULT 0,
	globalticket TINYINT(1) NOT NULL DEFAULT 0,
	externe_kommentare TINYINT(1) NOT NULL DEFAULT 1,
	abschluss TEXT NULL,
	abschluss_datum DATETIME NULL,
	aenderung TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS ticket_userref (
	ticket_id_fk INT NOT NULL PRIMARY KEY,
	bearbeiter_system_user_id_fk INT NULL,
	annehmer_system_user_id_fk INT NULL,
	abschliesser_system_user_id_fk INT NULL,
	erzeuger_kunde_user_id_fk INT NULL
);

CREATE TABLE IF NOT EXISTS ticket_kfz3000plus (
	ticket_kfz3000plus_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	ticket_id_fk INT NOT NULL,
	kfz3000plus_modul_id_fk INT NOT NULL,
	version VARCHAR(20) NULL,
	erledigt_mit_version VARCHAR(20) NULL
);

CREATE TABLE IF NOT EXISTS ticket_kommentar (
	ticket_kommentar_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	ticket_id_fk INT NOT NULL,
	system_user_id_fk INT NULL,
	kunde_user_id_fk INT NULL,
	extern TINYINT(1) NOT NULL DEFAULT 0,
	text TEXT NULL,
	zeit DATETIME NULL
);

CREATE TABLE IF NOT EXISTS ticket_attachment (
	ticket_attachment_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	ticket_id_fk INT NOT NULL,
	filename VARCHAR(255) NOT NULL,
	filesize INT NULL,
	kommentar TEXT NULL,
	extern TINYINT(1) NOT NULL DEFAULT 1,
	erstellungsdatum DATETIME NULL,
	system_user_id_fk INT NULL,
	kunde_user_id_fk INT NULL,
	binary_data LONGBLOB NULL
);

CREATE TABLE IF NOT EXISTS ticket_historie (
	ticket_historie_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	ticket_id_fk INT NOT NULL,
	system_user_id_fk INT NULL,
	kunde_user_id_fk INT NULL,
	beschreibung TEXT NULL,
	zeit TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS ticket_lock (
	ticket_id_fk INT NOT NULL PRIMARY KEY,
	system_user_id_fk INT NOT NULL,
	date DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);
