package de.meldavo.support.plugin.ticket.data.search;

import java.io.Serializable;

public class Constraint implements Serializable {

}
