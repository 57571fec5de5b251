-- The table LoadParameters reads: one row a parameter. VALUE is quoted, a keyword in H2.
CREATE TABLE VIEW_CONFIGURATION (
	PARAMETER VARCHAR(255) PRIMARY KEY,
	"VALUE" VARCHAR(4000)
);
