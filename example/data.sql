-- Rows for the example: user 1 holds owners 11 and 12, user 2 holds owner 13. Dates follow the current time.
set @today = date_trunc('day', localtimestamp);
set @newyear = date_trunc('year', localtimestamp);
set @lastyear = localtimestamp - interval '1' year;
set @yesterday = localtimestamp - interval '1' day;
set @tomorrow = localtimestamp + interval '1' day;
insert into mdr_userowner values (1, 11), (1, 12), (2, 13);
insert into dpa_purorder values (1, 11, 100.00, @today), (2, 12, 50.00, @newyear), (3, 11, 7.00, @lastyear),
    (4, 13, 900.00, @today);
insert into mdr_returnorder values (1, 12, 30.00, @today), (2, 11, 12.50, @newyear), (3, 11, 5.00, @lastyear);
insert into dpm_policy values (1, 'Spring sale', @yesterday, @tomorrow, 'D', 11),
    (2, 'Member days', @yesterday, @tomorrow, 'D', 12), (3, 'Last season', @lastyear, @yesterday, 'D', 11),
    (4, 'Dealer week', @yesterday, @tomorrow, 'D', 13);
insert into dpm_limit values (1, 'C', 1, @yesterday, @tomorrow, 1, 5), (2, 'C', 1, @yesterday, @tomorrow, 1, 7),
    (3, 'A', 1, @yesterday, @tomorrow, 1, 100), (4, 'C', 1, @yesterday, @tomorrow, 4, 20);
